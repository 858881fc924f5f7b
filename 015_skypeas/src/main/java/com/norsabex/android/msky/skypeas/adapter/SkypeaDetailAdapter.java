/*
 * Flattens a list of categories into one ListView sequence: the rows of each category follow one
 * another, the first row of every category is drawn as a section header, and the rest are drawn as
 * detail rows. getCount sums each category's item count. getItem, getSectionName and
 * getItemViewType each walk the categories with a running offset to map a flat position to a
 * category and an index within it. getView asks for the row type first, then fills either a header
 * holder with the category name or a content holder from a PointDetailBean.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.entity.SkypeaDetailCategory;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆明细适配器
 */
public class SkypeaDetailAdapter extends BaseAdapter
{
    private Context                             context;
    private LayoutInflater                      inflater;
    /**
     * Replaced by the constructor argument, which may be null; every lookup below checks for null
     * and then behaves as if there were no rows.
     */
    private List<SkypeaDetailCategory> categories = new ArrayList<SkypeaDetailCategory>();
    
    public SkypeaDetailAdapter(Context context,List<SkypeaDetailCategory> categories)
    {
        super();
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Total rows is the sum of the categories' item counts, e.g. categories of 3 and 2 items
        // give 5; a null list gives 0.
        int total = 0;
        if(categories!=null)
        {
            for (SkypeaDetailCategory category : categories)
            {
                total += category.getItemCount();
            }
        }
        return total;
    }

    @Override
    public Object getItem(int position)
    {
        if(categories!=null&&position>=0&&position<=getCount())
        {
            // Running offset of the first flat position of the current category. With counts 3 and
            // 2, position 3 fails the first test (3 - 0 < 3 is false), the offset becomes 3, and
            // the second category returns its item 0.
            int cumulativePosition = 0;
            for (SkypeaDetailCategory category : categories)
            {
                int sizeInSection = category.getItemCount();
                if (position - cumulativePosition < sizeInSection)
                {
                    return category.getItem(position - cumulativePosition);
                }
                else
                    cumulativePosition += sizeInSection;
            }
        }
        // Reached when the list is null, the position is out of range, or the walk passes every
        // category without a match.
        return null;
    }
    
    /**
     * 根据position获取分类的名称
     */
    public String getSectionName(int position)
    {
        if(categories!=null&&position>=0&&position<=getCount())
        {
            int cumulativePosition = 0;
            for (SkypeaDetailCategory category : categories)
            {
                int sizeInSection = category.getItemCount();
                // Only the first position of a category matches. With counts 3 and 2, positions 0
                // and 3 yield the two names and every other position falls through to the empty
                // string.
                if (position - cumulativePosition == 0)
                {
                    return category.getmCategoryName();
                }
                else
                    cumulativePosition += sizeInSection;
            }
        }
        return "";
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must match the two values getItemViewType returns (0 for header, 1 for content) so the
        // ListView keeps a separate recycling pool per type and hands getView only a convertView
        // of the same type.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        int cumulativePosition = 0;
        //每个分类的第一项为表头类型0  1表示数据项类型
        if(categories!=null&&position>=0&&position<=getCount())
        {
            for (SkypeaDetailCategory category : categories)
            {
                int sizeInSection = category.getItemCount();
                // Same offset walk as getSectionName: a position equal to a category's start is a
                // header, and any other position is a content row.
                if (position - cumulativePosition == 0)
                {
                    return 0;
                }
                else
                    cumulativePosition += sizeInSection;
            }
            return 1;
        }else
        {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The type decides the layout and holder; because recycling is per type, the tag cast on a
        // reused convertView gets the holder class created for that type.
        int type = getItemViewType(position);
        switch (type)
        {
            case 0:
                HeaderViewHolder headerViewHolder;
                if(convertView==null)
                {
                    headerViewHolder = new HeaderViewHolder();
                    convertView = inflater.inflate(R.layout.skypea_detail_list_item_header, null);
                    headerViewHolder.sectionView =  (TextView) convertView.findViewById(R.id.tv_section);
                    convertView.setTag(headerViewHolder);
                }else
                    headerViewHolder = (HeaderViewHolder)convertView.getTag();
                // getSectionName uses the same start-of-category test as getItemViewType, so a row
                // typed as a header finds its category name here.
                headerViewHolder.sectionView.setText(getSectionName(position));
                break;
            case 1:
                ContentViewHolder holder = null;
                if(convertView==null)
                {
                    convertView = inflater.inflate(R.layout.skypea_detail_list_item_content, null);
                    holder = new ContentViewHolder();
                    holder.titleView =  (TextView) convertView.findViewById(R.id.tv_title);
                    holder.createTimeView =  (TextView) convertView.findViewById(R.id.tv_createtime);
                    holder.priceView =  (TextView) convertView.findViewById(R.id.tv_price);
                    convertView.setTag(holder);
                }else
                    holder = (ContentViewHolder)convertView.getTag();
                if(getItem(position)!=null)
                {
                    PointDetailBean bean = (PointDetailBean) getItem(position);
                    holder.titleView.setText(bean.getTitle());
                    holder.createTimeView.setText(bean.getCreatedate());
                    String price = bean.getPeaschange();
                    if(price!=null)
                    {
                        holder.priceView.setText(price);
                        // A change whose text starts with "-" gets the first colour and any other
                        // text gets the second; a null change sets neither text nor colour.
                        if(price.startsWith("-"))
                        {
                            holder.priceView.setTextColor(0xfff55e0c);
                        }else
                            holder.priceView.setTextColor(0xff4fad31);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }
    
    /**
     * Holders are kept in each row view's tag so findViewById runs only when a row is first
     * inflated.
     */
    static class ContentViewHolder
    {
        TextView titleView;
        TextView createTimeView;
        TextView priceView;
    }
    static class HeaderViewHolder
    {
        TextView sectionView;
    }
}
