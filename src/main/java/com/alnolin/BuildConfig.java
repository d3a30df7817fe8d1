package com.alnolin;

/**
 * 自动生成。不要手动修改。
 */
public final class BuildConfig {
}
