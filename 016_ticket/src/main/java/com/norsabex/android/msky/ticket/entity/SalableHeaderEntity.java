/*
 * Immutable pair of a platform name and an icon URL string, both set once in the constructor. It
 * does no null checks, so either value may be null.
 */
package com.norsabex.android.msky.ticket.entity;

public class SalableHeaderEntity {
		private String platformName;
		private String platformIconUrl;
		public SalableHeaderEntity(String platformName, String platformIconUrl){
			this.platformName=platformName;
			this.platformIconUrl=platformIconUrl;
		}

		public String getPlatformName() {
			return platformName;
		}

		public String getPlatformIconUrl() {
			return platformIconUrl;
		}
	}
