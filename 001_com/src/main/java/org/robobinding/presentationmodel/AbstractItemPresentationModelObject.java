package org.robobinding.presentationmodel;

import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.c_2;
import org.robobinding.itempresentationmodel.d_2;

public abstract class AbstractItemPresentationModelObject extends a_2 implements RefreshableItemPresentationModel
{

    private final d_2<Object> itemModel;

    @SuppressWarnings("unchecked")
    public AbstractItemPresentationModelObject(d_2<?> itemModel)
    {
        super(itemModel);
        // The unchecked cast lets updateData pass any Object. A wrong data type surfaces later
        // inside itemModel, not here.
        this.itemModel = (d_2<Object>) itemModel;
    }

    @Override
    public void updateData(Object data, c_2 listItemView)
    {
        itemModel.updateData(data, listItemView);
    }

    @Override
    public void refresh()
    {
        changeSupport.a();
    }
}
