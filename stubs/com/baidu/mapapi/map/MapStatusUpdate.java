// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre or zoom.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
