/*
 * Binds a list of up to four CommonTemplate6Data as one row of layout_universal_card_six_item.
 * Each adapter item is a whole list, and each element fills one of four fixed cells. bindItems
 * walks the cells in order and nests each next cell inside the checks of the one before it, so a
 * cell is filled only when every earlier cell was filled. A filled cell is made visible, shows or
 * hides its corner label, gets a name and an icon, and gets its own click listener that routes
 * through UmeRouter. Elements after the fourth are never read.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate6Data;

import java.util.List;

/**
 * 4宫格浮层卡片模版
 */
public class CommonTemplate6Adapter extends BaseQuickAdapter<List<CommonTemplate6Data>, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, List<CommonTemplate6Data> item) {
        bindItems(holder, item);
    }

    public CommonTemplate6Adapter(List<List<CommonTemplate6Data>> data) {
        super(R.layout.layout_universal_card_six_item, data);
    }

    /**
     * The list itself must be non-null, because size() is called on it without a check. Its size
     * picks how many cells are shown. For example, size 1 shows cell 1 and hides cells 2 to 4.
     * Size 3 shows cells 1 to 3 and hides cell 4. Size 0 hides all four. Those counts assume every
     * element read is non-null.
     */
    protected void bindItems(BaseViewHolder holder, List<CommonTemplate6Data> item) {
        int size = item.size();
        if (size > 0) {
            // Element 0 fills cell 1. It is final so the anonymous listener can capture it. When
            // element 0 is null, this method changes no cell at all.
            final CommonTemplate6Data itemData = item.get(0);
            // 第一个元素
            if (itemData != null) {
                // 显示第一个cell容器
                holder.getView(R.id.common_6_item_1_container).setVisibility(View.VISIBLE);
                // 角标文字
                if (itemData.getCornerIcon() != null && !"".equals(itemData.getCornerIcon())) {
                    // The label is shown only for text that is non-null and not empty. Unlike
                    // template 7, the text is not trimmed, so a label of spaces still counts and
                    // is shown.
                    holder.getView(R.id.universal_six_item_cornerIcon).setVisibility(View.VISIBLE);
                    holder.setText(R.id.universal_six_item_cornerIcon, itemData.getCornerIcon());
                } else {
                    // Set to GONE explicitly because the row may be reused from a list whose first
                    // element did show a label.
                    holder.getView(R.id.universal_six_item_cornerIcon).setVisibility(View.GONE);
                }
                // 标题文字
                holder.setText(R.id.universal_six_item_serviceName, itemData.getServiceName());
                // 标题图标
                Glide.with(UmeSystem.getApp()).load(itemData.getIcon()).into((ImageView) holder.getView(R.id.universal_six_item_icon));
                // 添加完成再去设置点击事件
                holder.getView(R.id.common_6_item_1_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context comes from holder.itemView. The flags and the target page id
                        // all come from element 0, captured when the row was bound.
                        UmeRouter.getInstance().from(holder.itemView.getContext())
                                .setPmJson(itemData.getParameter())
                                .setServiceId(itemData.getServiceId())
                                .setGroupStyle(itemData.getGroupStyle())
                                .setNeedIdentify(itemData.isNeedIdentify())
                                .setNeedLogin(itemData.isNeedLogin())
                                .open(itemData.getTargetPageId());
                    }
                });
                // 第二个元素
                if (1 < size) {
                    // Element 1 fills cell 2 only when the size is at least 2. When element 1 is
                    // null, cells 2 to 4 are left unchanged.
                    final CommonTemplate6Data itemData2 = item.get(1);
                    if (itemData2 != null) {
                        // 显示第二个cell容器
                        holder.getView(R.id.common_6_item_2_container).setVisibility(View.VISIBLE);
                        // 角标文字
                        if (itemData2.getCornerIcon() != null && !"".equals(itemData2.getCornerIcon())) {
                            // Same label rule as cell 1, applied to the _2 label view.
                            holder.getView(R.id.universal_six_item_cornerIcon_2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.universal_six_item_cornerIcon_2, itemData2.getCornerIcon());
                        } else {
                            holder.getView(R.id.universal_six_item_cornerIcon_2).setVisibility(View.GONE);
                        }
                        // 标题文字
                        holder.setText(R.id.universal_six_item_serviceName_2, itemData2.getServiceName());
                        // 标题图标
                        Glide.with(UmeSystem.getApp()).load(itemData2.getIcon()).into((ImageView) holder.getView(R.id.universal_six_item_icon_2));
                        // 添加完成再去设置点击事件
                        holder.getView(R.id.common_6_item_2_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Routes with element 1's own parameter JSON, service id, group
                                // style and flags, so tapping cell 2 never opens cell 1's target.
                                UmeRouter.getInstance().from(holder.itemView.getContext())
                                        .setPmJson(itemData2.getParameter())
                                        .setServiceId(itemData2.getServiceId())
                                        .setGroupStyle(itemData2.getGroupStyle())
                                        .setNeedIdentify(itemData2.isNeedIdentify())
                                        .setNeedLogin(itemData2.isNeedLogin())
                                        .open(itemData2.getTargetPageId());
                            }
                        });
                        // 第三个元素
                        if (2 < size) {
                            // Element 2 is read only after cells 1 and 2 were filled, and only
                            // when the size is at least 3. It fills cell 3 with the _3 views,
                            // following the same steps as cell 1.
                            final CommonTemplate6Data itemData3 = item.get(2);
                            if (itemData3 != null) {
                                // 显示第三个cell容器
                                holder.getView(R.id.common_6_item_3_container).setVisibility(View.VISIBLE);
                                // 角标文字
                                if (itemData3.getCornerIcon() != null && !"".equals(itemData3.getCornerIcon())) {
                                    // Same label rule as the first cell: the label is shown only
                                    // for non-empty text and hidden otherwise, so a reused row
                                    // does not keep an old label.
                                    holder.getView(R.id.universal_six_item_cornerIcon_3).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.universal_six_item_cornerIcon_3, itemData3.getCornerIcon());
                                } else {
                                    holder.getView(R.id.universal_six_item_cornerIcon_3).setVisibility(View.GONE);
                                }
                                // 标题文字
                                holder.setText(R.id.universal_six_item_serviceName_3, itemData3.getServiceName());
                                // 标题图标
                                Glide.with(UmeSystem.getApp()).load(itemData3.getIcon()).into((ImageView) holder.getView(R.id.universal_six_item_icon_3));
                                // 添加完成再去设置点击事件
                                holder.getView(R.id.common_6_item_3_container).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The listener captures element 2, so cell 3 opens element
                                        // 2's target page with that element's login and identify
                                        // flags.
                                        UmeRouter.getInstance().from(holder.itemView.getContext())
                                                .setPmJson(itemData3.getParameter())
                                                .setServiceId(itemData3.getServiceId())
                                                .setGroupStyle(itemData3.getGroupStyle())
                                                .setNeedIdentify(itemData3.isNeedIdentify())
                                                .setNeedLogin(itemData3.isNeedLogin())
                                                .open(itemData3.getTargetPageId());
                                    }
                                });
                                // 第四个元素
                                if (3 < size) {
                                    // Element 3 fills cell 4 only when the size is at least 4.
                                    // With a list of six, elements 0 to 3 fill the four cells and
                                    // elements 4 and 5 are never read. When the size is exactly 3,
                                    // the else branch below hides cell 4.
                                    final CommonTemplate6Data itemData4 = item.get(3);
                                    if (itemData4 != null) {
                                        // 显示第四个cell容器
                                        holder.getView(R.id.common_6_item_4_container).setVisibility(View.VISIBLE);
                                        // 角标文字
                                        if (itemData4.getCornerIcon() != null && !"".equals(itemData4.getCornerIcon())) {
                                            // Same label rule for the fourth cell's label view.
                                            holder.getView(R.id.universal_six_item_cornerIcon_4).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.universal_six_item_cornerIcon_4, itemData4.getCornerIcon());
                                        } else {
                                            holder.getView(R.id.universal_six_item_cornerIcon_4).setVisibility(View.GONE);
                                        }
                                        // 标题文字
                                        holder.setText(R.id.universal_six_item_serviceName_4, itemData4.getServiceName());
                                        // 标题图标
                                        Glide.with(UmeSystem.getApp()).load(itemData4.getIcon()).into((ImageView) holder.getView(R.id.universal_six_item_icon_4));
                                        // 添加完成再去设置点击事件
                                        holder.getView(R.id.common_6_item_4_container).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The listener captures element 3 and routes with
                                                // its own parameter JSON and flags.
                                                UmeRouter.getInstance().from(holder.itemView.getContext())
                                                        .setPmJson(itemData4.getParameter())
                                                        .setServiceId(itemData4.getServiceId())
                                                        .setGroupStyle(itemData4.getGroupStyle())
                                                        .setNeedIdentify(itemData4.isNeedIdentify())
                                                        .setNeedLogin(itemData4.isNeedLogin())
                                                        .open(itemData4.getTargetPageId());
                                            }
                                        });
                                    }
                                } else {
                                    // 隐藏第四个cell容器
                                    holder.getView(R.id.common_6_item_4_container).setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // 隐藏第三、四个cell容器
                            holder.getView(R.id.common_6_item_3_container).setVisibility(View.GONE);
                            // Reached when the size is exactly 2. Cell 4 is hidden together with
                            // cell 3, because the only code that hides cell 4 sits inside cell 3's
                            // branch.
                            holder.getView(R.id.common_6_item_4_container).setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 隐藏第二、三、四个cell容器
                    holder.getView(R.id.common_6_item_2_container).setVisibility(View.GONE);
                    // Reached when the size is exactly 1, so only cell 1 stays visible. Cells 3
                    // and 4 must be hidden here as well, because the branches that would hide them
                    // are never entered.
                    holder.getView(R.id.common_6_item_3_container).setVisibility(View.GONE);
                    // Without this step, a row reused from a list of four would still show its old
                    // fourth cell.
                    holder.getView(R.id.common_6_item_4_container).setVisibility(View.GONE);
                }
            }
        } else {
            // 隐藏4个cell容器
            holder.getView(R.id.common_6_item_1_container).setVisibility(View.GONE);
            // Empty list: cell 1 must also be hidden here, because the non-empty path sets it
            // VISIBLE and the row may be reused from a list that filled all four cells.
            holder.getView(R.id.common_6_item_2_container).setVisibility(View.GONE);
            holder.getView(R.id.common_6_item_3_container).setVisibility(View.GONE);
            holder.getView(R.id.common_6_item_4_container).setVisibility(View.GONE);
        }
    }
}
