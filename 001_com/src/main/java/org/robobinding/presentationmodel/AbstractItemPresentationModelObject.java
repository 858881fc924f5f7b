/*
 * Wraps an item presentation model. The constructor hands it to the superclass and keeps an
 * Object-typed reference, updateData forwards to it unchanged, and refresh asks the inherited
 * changeSupport to refresh the whole presentation model.
 */
package org.robobinding.presentationmodel;

import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public abstract class AbstractItemPresentationModelObject extends AbstractPresentationModelObject implements RefreshableItemPresentationModel
{

    private final ItemPresentationModel<Object> itemModel;

    @SuppressWarnings("unchecked")
    public AbstractItemPresentationModelObject(ItemPresentationModel<?> itemModel)
    {
        super(itemModel);
        // The unchecked cast lets updateData pass any Object through.
        this.itemModel = (ItemPresentationModel<Object>) itemModel;
    }

    @Override
    public void updateData(Object data, ItemContext listItemView)
    {
        itemModel.updateData(data, listItemView);
    }

    @Override
    public void refresh()
    {
        changeSupport.refreshPresentationModel();
    }
}
