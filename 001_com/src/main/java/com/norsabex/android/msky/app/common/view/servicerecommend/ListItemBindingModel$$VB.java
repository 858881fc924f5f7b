/*
 * Maps 39 RoboBinding one-way attributes onto setters of BaseListItemView. Each nested attribute
 * class forwards a new value from the presentation model to exactly one setter, and
 * mapBindingAttributes registers each class under its attribute name before letting
 * ListItemBindingModel add its own. Values only flow from model to view. Whether an attribute
 * shows anything depends on the concrete view: BaseListItemView's setters are empty or guarded by
 * fields it never assigns, so only setters that ListItemView or ListItemView1 override have a
 * visible effect.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class ListItemBindingModel$$VB implements ViewBinding<BaseListItemView> {
    final ListItemBindingModel customViewBinding;
    public ListItemBindingModel$$VB(ListItemBindingModel customViewBinding) {
        this.customViewBinding = customViewBinding;
    }

    /**
     * Calls setUrl_a, which is empty in BaseListItemView and overridden by neither ListItemView
     * nor ListItemView1, so url_a has no visible effect on them.
     */
    public static class Url_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setUrl_a(newValue);
        }
    }
    /**
     * ListItemView parses this string into the map whose ju entry becomes the Parameter extra when
     * its button is clicked; ListItemView1 ignores it.
     */
    public static class PmAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setPm(newValue);
        }
    }
    /**
     * ListItemView1 shows this text in its title, or clears the title when it is null or empty;
     * ListItemView overrides setText_a with an empty body.
     */
    public static class Text_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_a(newValue);
        }
    }
    /**
     * ListItemView writes this to tv_text_b and clears it for null or empty values.
     */
    public static class Text_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_b(newValue);
        }
    }
    /**
     * Same as text_b, but for tv_text_c in ListItemView.
     */
    public static class Text_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_c(newValue);
        }
    }
    /**
     * No view here overrides setJump_url_d, so the value is dropped.
     */
    public static class Jump_url_dAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_d(newValue);
        }
    }
    /**
     * Dropped alike by BaseListItemView, ListItemView and ListItemView1.
     */
    public static class Jump_url_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_c(newValue);
        }
    }
    /**
     * Also dropped; only the plain jump_url attribute is stored by ListItemView.
     */
    public static class Jump_url_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_b(newValue);
        }
    }
    /**
     * Dropped by every view here, like the other lettered jump_url attributes.
     */
    public static class Jump_url_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url_a(newValue);
        }
    }
    /**
     * ListItemView stores this as the class name to start on button click; it is read at click
     * time, so binding it before or after button makes no difference.
     */
    public static class Jump_urlAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setJump_url(newValue);
        }
    }
    /**
     * Forwards to an empty setter that neither subclass overrides.
     */
    public static class Url_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setUrl_c(newValue);
        }
    }
    /**
     * Same as url_c: no visible effect on the views here.
     */
    public static class Url_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setUrl_b(newValue);
        }
    }
    /**
     * setButton_s is empty and not overridden, so this text is not shown.
     */
    public static class Button_sAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_s(newValue);
        }
    }
    /**
     * Dropped; ListItemView renders only the unlettered button attribute.
     */
    public static class Button_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_c(newValue);
        }
    }
    /**
     * Dropped, like button_c.
     */
    public static class Button_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_b(newValue);
        }
    }
    /**
     * Dropped, like button_b.
     */
    public static class Button_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton_a(newValue);
        }
    }
    /**
     * ListItemView shows this on tv_button and attaches the click handler only for a non-empty
     * value; an empty value clears the text.
     */
    public static class ButtonAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setButton(newValue);
        }
    }
    /**
     * Its attribute name is the camelCase iconUrl, unlike the underscore names; setIconUrl is
     * empty and neither subclass overrides it.
     */
    public static class IconUrlAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIconUrl(newValue);
        }
    }
    /**
     * setImage_url is empty in BaseListItemView and not overridden, so the value is dropped.
     */
    public static class Image_urlAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setImage_url(newValue);
        }
    }
    /**
     * Text_o through Text_d below each forward to an empty BaseListItemView setter that neither
     * ListItemView nor ListItemView1 overrides.
     */
    public static class Text_oAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_o(newValue);
        }
    }
    public static class Text_nAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_n(newValue);
        }
    }
    public static class Text_mAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_m(newValue);
        }
    }
    public static class Text_lAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_l(newValue);
        }
    }
    public static class Text_kAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_k(newValue);
        }
    }
    /**
     * Dropped on every view here, like the other letters from d to o.
     */
    public static class Text_jAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_j(newValue);
        }
    }
    public static class Text_iAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_i(newValue);
        }
    }
    public static class Text_hAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_h(newValue);
        }
    }
    public static class Text_gAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_g(newValue);
        }
    }
    public static class Text_fAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_f(newValue);
        }
    }
    public static class Text_eAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_e(newValue);
        }
    }
    /**
     * Last of the lettered text attributes; also dropped.
     */
    public static class Text_dAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_d(newValue);
        }
    }
    /**
     * The colour arrives as a String, but setText_color_b is empty and not overridden, so no
     * colour is parsed or applied.
     */
    public static class Text_color_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_color_b(newValue);
        }
    }
    /**
     * Same as text_color_b: the value is not parsed or applied.
     */
    public static class Text_color_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setText_color_a(newValue);
        }
    }
    /**
     * setIcon_m is empty and not overridden, so no image is loaded for it.
     */
    public static class Icon_mAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIcon_m(newValue);
        }
    }
    /**
     * Dropped, like icon_m; only icon_a loads an image.
     */
    public static class Icon_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIcon_b(newValue);
        }
    }
    /**
     * Both ListItemView and ListItemView1 load this URL into iv_icon through
     * ServiceInitializer.loadeImage; null or empty values leave the current image.
     */
    public static class Icon_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
         @Override
        public void updateView(BaseListItemView view, String newValue) {
            view.setIcon_a(newValue);
        }
    }
    /**
     * ListItemView writes this to tv_des; ListItemView1 writes it into its title, so there
     * description and title overwrite each other.
     */
    public static class DescriptionAttribute implements OneWayPropertyViewAttribute<BaseListItemView, CharSequence> {
         @Override
        public void updateView(BaseListItemView view, CharSequence newValue) {
            view.setDescription(newValue);
        }
    }
    /**
     * Typed as CharSequence rather than String, so spanned text reaches setTitle; both subclasses
     * here write it to tv_title.
     */
    public static class TitleAttribute implements OneWayPropertyViewAttribute<BaseListItemView, CharSequence> {
         @Override
        public void updateView(BaseListItemView view, CharSequence newValue) {
            view.setTitle(newValue);
        }
    }
    /**
     * newValue is unboxed to int for setIcon, so a null Integer throws NullPointerException;
     * neither subclass overrides setIcon and the base icon field is never assigned, so nothing is
     * drawn.
     */
    public static class IconAttribute implements OneWayPropertyViewAttribute<BaseListItemView, Integer> {
         @Override
        public void updateView(BaseListItemView view, Integer newValue) {
            view.setIcon(newValue);
        }
    }

    /**
     * Registers each of the 39 attribute classes once under the name used in layout XML; the names
     * must match exactly, including the camelCase iconUrl, and ListItemBindingModel's own mappings
     * are added last on the same mapper.
     */
    @Override
    public void mapBindingAttributes(BindingAttributeMappings<BaseListItemView> mapper) {
        mapper.mapOneWayProperty(IconAttribute.class, "icon");
        mapper.mapOneWayProperty(Icon_bAttribute.class, "icon_b");
        mapper.mapOneWayProperty(DescriptionAttribute.class, "description");
        mapper.mapOneWayProperty(TitleAttribute.class, "title");
        mapper.mapOneWayProperty(Jump_url_aAttribute.class, "jump_url_a");
        mapper.mapOneWayProperty(Jump_url_bAttribute.class, "jump_url_b");
        mapper.mapOneWayProperty(Jump_url_cAttribute.class, "jump_url_c");
        mapper.mapOneWayProperty(Icon_aAttribute.class, "icon_a");
        mapper.mapOneWayProperty(Jump_url_dAttribute.class, "jump_url_d");
        mapper.mapOneWayProperty(ButtonAttribute.class, "button");
        mapper.mapOneWayProperty(Jump_urlAttribute.class, "jump_url");
        mapper.mapOneWayProperty(Button_sAttribute.class, "button_s");
        mapper.mapOneWayProperty(IconUrlAttribute.class, "iconUrl");
        mapper.mapOneWayProperty(Text_kAttribute.class, "text_k");
        mapper.mapOneWayProperty(Button_bAttribute.class, "button_b");
        mapper.mapOneWayProperty(Text_jAttribute.class, "text_j");
        mapper.mapOneWayProperty(Button_aAttribute.class, "button_a");
        mapper.mapOneWayProperty(Text_mAttribute.class, "text_m");
        mapper.mapOneWayProperty(Text_color_aAttribute.class, "text_color_a");
        mapper.mapOneWayProperty(Text_lAttribute.class, "text_l");
        mapper.mapOneWayProperty(Button_cAttribute.class, "button_c");
        mapper.mapOneWayProperty(Text_oAttribute.class, "text_o");
        mapper.mapOneWayProperty(Text_nAttribute.class, "text_n");
        mapper.mapOneWayProperty(Text_color_bAttribute.class, "text_color_b");
        mapper.mapOneWayProperty(Image_urlAttribute.class, "image_url");
        mapper.mapOneWayProperty(Text_cAttribute.class, "text_c");
        mapper.mapOneWayProperty(Text_bAttribute.class, "text_b");
        mapper.mapOneWayProperty(Text_eAttribute.class, "text_e");
        mapper.mapOneWayProperty(Text_dAttribute.class, "text_d");
        mapper.mapOneWayProperty(Text_gAttribute.class, "text_g");
        mapper.mapOneWayProperty(Text_fAttribute.class, "text_f");
        mapper.mapOneWayProperty(Text_iAttribute.class, "text_i");
        mapper.mapOneWayProperty(Text_hAttribute.class, "text_h");
        mapper.mapOneWayProperty(Icon_mAttribute.class, "icon_m");
        mapper.mapOneWayProperty(Url_bAttribute.class, "url_b");
        mapper.mapOneWayProperty(Url_cAttribute.class, "url_c");
        mapper.mapOneWayProperty(Text_aAttribute.class, "text_a");
        mapper.mapOneWayProperty(Url_aAttribute.class, "url_a");
        mapper.mapOneWayProperty(PmAttribute.class, "pm");
        customViewBinding.mapBindingAttributes(mapper);
    }
}
