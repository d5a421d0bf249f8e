// Stand-in for the unserved Mapbox Navigation native library (com.mapbox.navigator): the initializer
// that its record classes name in their static set-up. No native code here, so it does nothing more
// than be the key that BaseMapboxInitializer records.
package com.mapbox.navigator;

import com.mapbox.common.BaseMapboxInitializer;

public final class MapboxNavigationNativeInitializerImpl extends BaseMapboxInitializer {
    private MapboxNavigationNativeInitializerImpl() {}
}
