package com.dortefen.xxzl.logger;

/**
 * Only the builder can make a LogFormatter: its constructor takes this package-private token.
 */
final class FormatterToken {
    private FormatterToken() {
    }
}
