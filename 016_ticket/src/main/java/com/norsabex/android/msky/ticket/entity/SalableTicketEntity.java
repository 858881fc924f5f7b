/*
 * Wraps one PriceDetailInfo so it can be handled as a salable-ticket item.
 */
package com.norsabex.android.msky.ticket.entity;

public class SalableTicketEntity {
		private PriceDetailInfo info;
		public SalableTicketEntity(PriceDetailInfo info){
			this.info=info;
		}

		public PriceDetailInfo getInfo() {
			return info;
		}
	}
