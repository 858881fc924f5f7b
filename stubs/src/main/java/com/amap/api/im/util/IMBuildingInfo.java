// Stand-in for the AMap indoor-map SDK (not served): the description of a loaded building. With no
// engine here, no building is ever loaded, so none is handed out.
package com.amap.api.im.util;

public class IMBuildingInfo {
}
