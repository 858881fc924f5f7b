package com.norsabex.android.msky.app.common.view.servicerecommend;

import org.robobinding.i.c.l_2;
import org.robobinding.j.a_2;
import org.robobinding.j.h_2;

public class ListItemBindingModel$$VB implements h_2<BaseListItemView> {
    final ListItemBindingModel customViewBinding;
    public ListItemBindingModel$$VB(ListItemBindingModel customViewBinding) {
        this.customViewBinding = customViewBinding;
    }

    public static class Url_aAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setUrl_a(newValue);
        }
    }
    public static class PmAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setPm(newValue);
        }
    }
    public static class Text_aAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_a(newValue);
        }
    }
    public static class Text_bAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_b(newValue);
        }
    }
    public static class Text_cAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_c(newValue);
        }
    }
    public static class Jump_url_dAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_d(newValue);
        }
    }
    public static class Jump_url_cAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_c(newValue);
        }
    }
    public static class Jump_url_bAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_b(newValue);
        }
    }
    public static class Jump_url_aAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_a(newValue);
        }
    }
    public static class Jump_urlAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url(newValue);
        }
    }
    public static class Url_cAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setUrl_c(newValue);
        }
    }
    public static class Url_bAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setUrl_b(newValue);
        }
    }
    public static class Button_sAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_s(newValue);
        }
    }
    public static class Button_cAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_c(newValue);
        }
    }
    public static class Button_bAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_b(newValue);
        }
    }
    public static class Button_aAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_a(newValue);
        }
    }
    public static class ButtonAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton(newValue);
        }
    }
    public static class IconUrlAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIconUrl(newValue);
        }
    }
    public static class Image_urlAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setImage_url(newValue);
        }
    }
    public static class Text_oAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_o(newValue);
        }
    }
    public static class Text_nAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_n(newValue);
        }
    }
    public static class Text_mAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_m(newValue);
        }
    }
    public static class Text_lAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_l(newValue);
        }
    }
    public static class Text_kAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_k(newValue);
        }
    }
    public static class Text_jAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_j(newValue);
        }
    }
    public static class Text_iAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_i(newValue);
        }
    }
    public static class Text_hAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_h(newValue);
        }
    }
    public static class Text_gAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_g(newValue);
        }
    }
    public static class Text_fAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_f(newValue);
        }
    }
    public static class Text_eAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_e(newValue);
        }
    }
    public static class Text_dAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_d(newValue);
        }
    }
    public static class Text_color_bAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_color_b(newValue);
        }
    }
    public static class Text_color_aAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_color_a(newValue);
        }
    }
    public static class Icon_mAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIcon_m(newValue);
        }
    }
    public static class Icon_bAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIcon_b(newValue);
        }
    }
    public static class Icon_aAttribute implements l_2<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIcon_a(newValue);
        }
    }
    public static class DescriptionAttribute implements l_2<BaseListItemView, CharSequence> {
         @Override
        public void updateView(BaseListItemView view, CharSequence newValue) {
            view.setDescription(newValue);
        }
    }
    public static class TitleAttribute implements l_2<BaseListItemView, CharSequence> {
         @Override
        public void updateView(BaseListItemView view, CharSequence newValue) {
            view.setTitle(newValue);
        }
    }
    public static class IconAttribute implements l_2<BaseListItemView, Integer> {
         @Override
        public void updateView(BaseListItemView view, Integer newValue) {
            view.setIcon(newValue);
        }
    }

    @Override
    public void mapBindingAttributes(a_2<BaseListItemView> mapper) {
        mapper.a(IconAttribute.class, "icon");
        mapper.a(Icon_bAttribute.class, "icon_b");
        mapper.a(DescriptionAttribute.class, "description");
        mapper.a(TitleAttribute.class, "title");
        mapper.a(Jump_url_aAttribute.class, "jump_url_a");
        mapper.a(Jump_url_bAttribute.class, "jump_url_b");
        mapper.a(Jump_url_cAttribute.class, "jump_url_c");
        mapper.a(Icon_aAttribute.class, "icon_a");
        mapper.a(Jump_url_dAttribute.class, "jump_url_d");
        mapper.a(ButtonAttribute.class, "button");
        mapper.a(Jump_urlAttribute.class, "jump_url");
        mapper.a(Button_sAttribute.class, "button_s");
        mapper.a(IconUrlAttribute.class, "iconUrl");
        mapper.a(Text_kAttribute.class, "text_k");
        mapper.a(Button_bAttribute.class, "button_b");
        mapper.a(Text_jAttribute.class, "text_j");
        mapper.a(Button_aAttribute.class, "button_a");
        mapper.a(Text_mAttribute.class, "text_m");
        mapper.a(Text_color_aAttribute.class, "text_color_a");
        mapper.a(Text_lAttribute.class, "text_l");
        mapper.a(Button_cAttribute.class, "button_c");
        mapper.a(Text_oAttribute.class, "text_o");
        mapper.a(Text_nAttribute.class, "text_n");
        mapper.a(Text_color_bAttribute.class, "text_color_b");
        mapper.a(Image_urlAttribute.class, "image_url");
        mapper.a(Text_cAttribute.class, "text_c");
        mapper.a(Text_bAttribute.class, "text_b");
        mapper.a(Text_eAttribute.class, "text_e");
        mapper.a(Text_dAttribute.class, "text_d");
        mapper.a(Text_gAttribute.class, "text_g");
        mapper.a(Text_fAttribute.class, "text_f");
        mapper.a(Text_iAttribute.class, "text_i");
        mapper.a(Text_hAttribute.class, "text_h");
        mapper.a(Icon_mAttribute.class, "icon_m");
        mapper.a(Url_bAttribute.class, "url_b");
        mapper.a(Url_cAttribute.class, "url_c");
        mapper.a(Text_aAttribute.class, "text_a");
        mapper.a(Url_aAttribute.class, "url_a");
        mapper.a(PmAttribute.class, "pm");
        customViewBinding.mapBindingAttributes(mapper);
    }
}
