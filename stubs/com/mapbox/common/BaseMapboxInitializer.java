// Stand-in for the unserved Mapbox Common SDK (com.mapbox.common): the one-time initialisation that
// Mapbox record classes ask for when they load. There is no native library here, so it only notes
// which initializers have run; each runs once.
package com.mapbox.common;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseMapboxInitializer {
    private static final Set<Class<?>> initialized = ConcurrentHashMap.newKeySet();

    /** Initialises what [initializer] stands for, once; true the first time. */
    public static boolean init(Class<? extends BaseMapboxInitializer> initializer) {
        return initialized.add(initializer);
    }
}
