package com.norsabex.android.msky.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one topic row of the community list. */
class TopicViewHolder
{
    ImageView imageView;
    TextView contentView;
    TextView userView;
    TextView approvalCountView;
}
