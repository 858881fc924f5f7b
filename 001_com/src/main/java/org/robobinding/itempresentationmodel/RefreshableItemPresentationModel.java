/*
 * Adds a no-argument refresh operation to item presentation models typed on Object.
 */
package org.robobinding.itempresentationmodel;

/**
 * Add refresh() capability.
 */
public interface RefreshableItemPresentationModel extends ItemPresentationModel<Object>
{
    void refresh();
}
