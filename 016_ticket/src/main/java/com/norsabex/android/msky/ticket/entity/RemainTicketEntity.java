/*
 * Wraps one PriceDetailInfo so it can be handled as a remaining-ticket item.
 */
package com.norsabex.android.msky.ticket.entity;

public class RemainTicketEntity {
		private PriceDetailInfo info;
		public RemainTicketEntity(PriceDetailInfo info){
			this.info=info;
		}

		public PriceDetailInfo getInfo() {
			return info;
		}
	}
