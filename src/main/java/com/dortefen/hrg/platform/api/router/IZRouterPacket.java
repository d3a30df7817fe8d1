/*
 * Navigation request data: a target path, an int of flags, and two parameter bundles.
 */
package com.dortefen.hrg.platform.api.router;

import android.os.Bundle;

public interface IZRouterPacket {

    Bundle getParams();

    Bundle getCommonParams();

    String getPath();

    int getFlags();
}
