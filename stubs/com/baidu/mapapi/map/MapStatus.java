// Stand-in for the Baidu map SDK's MapStatus: nothing is drawn, so the centre and zoom are not kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public static class Builder {

		/**
		 * Target and zoom are dropped here; Baidu's builder keeps them.
		 */
		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
