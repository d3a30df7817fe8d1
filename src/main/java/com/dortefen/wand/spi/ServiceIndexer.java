package com.dortefen.wand.spi;

import java.util.Map;
import java.util.Set;

/**
 * A module's list of service bindings. Each implementation is named in
 * META-INF/services/com.dortefen.wand.spi.ServiceIndexer and merged by ServiceProvider.
 */
public interface ServiceIndexer {

    /**
     * Puts api class to impl class pairs into providers and returns how many it put.
     */
    int appendProviders(Map<Class, Class> providers);

    /**
     * Adds the service classes to be created at start and returns how many it added.
     */
    int appendAutomatics(Set<Class> automatics);
}
