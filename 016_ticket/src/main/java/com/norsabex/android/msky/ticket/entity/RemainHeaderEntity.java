/*
 * Empty marker type; an instance carries no data, only its class.
 */
package com.norsabex.android.msky.ticket.entity;

public class RemainHeaderEntity {
}
