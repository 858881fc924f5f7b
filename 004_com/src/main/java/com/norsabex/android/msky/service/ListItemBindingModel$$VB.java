/*
 * Connects BaseListItemView to RoboBinding one-way properties. mapBindingAttributes registers 39
 * property names, each paired with a nested attribute class, then lets ListItemBindingModel add
 * its own mappings. When a bound property changes, updateView receives the list item view and the
 * new value and forwards the value, null included, unchanged to the matching setter. Values travel
 * only from the model to the view. The icon property carries an Integer, title and description
 * carry CharSequence, and every other property carries a String.
 */
package com.norsabex.android.msky.service;

import com.norsabex.android.msky.service.view.BaseListItemView;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class ListItemBindingModel$$VB implements ViewBinding<BaseListItemView> {
    final ListItemBindingModel customViewBinding;

    public ListItemBindingModel$$VB(ListItemBindingModel customViewBinding) {
        this.customViewBinding = customViewBinding;
    }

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
        // Mappings from ListItemBindingModel are added last, after all 39 built-in properties.
        customViewBinding.mapBindingAttributes(mapper);
    }

    /**
     * Handles "icon", the only numeric property here, passing the Integer unchanged to setIcon.
     */
    public static class IconAttribute implements OneWayPropertyViewAttribute<BaseListItemView, Integer> {
        /**
         * The public no-argument constructor lets the attribute be created from the class object
         * registered in mapBindingAttributes; every attribute class here declares one.
         */
        public IconAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, Integer value) {
            view.setIcon(value);
        }
    }

    /**
     * Handles "description" as a CharSequence, so styled text reaches setDescription without
     * conversion to String.
     */
    public static class DescriptionAttribute implements OneWayPropertyViewAttribute<BaseListItemView, CharSequence> {
        public DescriptionAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, CharSequence value) {
            view.setDescription(value);
        }
    }

    /**
     * Handles "icon_b": each new String value of the bound property is handed to setIcon_b.
     */
    public static class Icon_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Icon_bAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setIcon_b(value);
        }
    }

    /**
     * Handles "title" as a CharSequence, like description, forwarding it to setTitle on every
     * update.
     */
    public static class TitleAttribute implements OneWayPropertyViewAttribute<BaseListItemView, CharSequence> {
        public TitleAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, CharSequence value) {
            view.setTitle(value);
        }
    }

    /**
     * Handles "jump_url_a", forwarding the String to setJump_url_a; the other lettered jump URL
     * properties follow the same pattern.
     */
    public static class Jump_url_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Jump_url_aAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setJump_url_a(value);
        }
    }

    /**
     * Handles "jump_url_b"; the String value goes to setJump_url_b whenever the bound property
     * changes.
     */
    public static class Jump_url_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Jump_url_bAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setJump_url_b(value);
        }
    }

    /**
     * Handles "jump_url_c" by calling setJump_url_c with the new String value.
     */
    public static class Jump_url_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Jump_url_cAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setJump_url_c(value);
        }
    }

    /**
     * Handles "icon_a", a String property unlike "icon", which carries an Integer; the value goes
     * to setIcon_a.
     */
    public static class Icon_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Icon_aAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setIcon_a(value);
        }
    }

    /**
     * Handles "jump_url_d", the last lettered jump URL property, through setJump_url_d.
     */
    public static class Jump_url_dAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Jump_url_dAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setJump_url_d(value);
        }
    }

    /**
     * Handles the unlettered "button" property by passing its String value to setButton; the
     * lettered button properties use separate classes.
     */
    public static class ButtonAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public ButtonAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setButton(value);
        }
    }

    /**
     * Handles the unlettered "jump_url" property, distinct from jump_url_a through jump_url_d,
     * through setJump_url.
     */
    public static class Jump_urlAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Jump_urlAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setJump_url(value);
        }
    }

    /**
     * Handles "button_s", forwarding the String to setButton_s on each change.
     */
    public static class Button_sAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Button_sAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setButton_s(value);
        }
    }

    /**
     * Handles "iconUrl", the one camel-case name in this mapping, so bindings must use that exact
     * spelling; the value goes to setIconUrl.
     */
    public static class IconUrlAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public IconUrlAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setIconUrl(value);
        }
    }

    /**
     * Handles "text_k"; each new String is applied through setText_k.
     */
    public static class Text_kAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_kAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_k(value);
        }
    }

    /**
     * Handles "button_b", forwarding its String value to setButton_b.
     */
    public static class Button_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Button_bAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setButton_b(value);
        }
    }

    /**
     * Handles "text_j", calling setText_j with each new String.
     */
    public static class Text_jAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_jAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_j(value);
        }
    }

    /**
     * Handles "button_a" through setButton_a; the value arrives as a String.
     */
    public static class Button_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Button_aAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setButton_a(value);
        }
    }

    /**
     * Handles "text_m", passing the String value to setText_m.
     */
    public static class Text_mAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_mAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_m(value);
        }
    }

    /**
     * Handles "text_color_a", which carries a String rather than an int, handed to setText_color_a
     * as it is.
     */
    public static class Text_color_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_color_aAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_color_a(value);
        }
    }

    /**
     * Handles "text_l", forwarding each String update to setText_l.
     */
    public static class Text_lAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_lAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_l(value);
        }
    }

    /**
     * Handles "button_c", the last lettered button property, through setButton_c.
     */
    public static class Button_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Button_cAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setButton_c(value);
        }
    }

    /**
     * Handles "text_o" by forwarding the String to setText_o.
     */
    public static class Text_oAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_oAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_o(value);
        }
    }

    /**
     * Handles "text_n" by forwarding the String to setText_n.
     */
    public static class Text_nAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_nAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_n(value);
        }
    }

    /**
     * Handles "text_color_b", also a String rather than an int, through setText_color_b.
     */
    public static class Text_color_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_color_bAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_color_b(value);
        }
    }

    /**
     * Handles "image_url", a String passed to setImage_url; it is bound separately from "iconUrl".
     */
    public static class Image_urlAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Image_urlAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setImage_url(value);
        }
    }

    /**
     * Handles "text_c", applying each new String through setText_c.
     */
    public static class Text_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_cAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_c(value);
        }
    }

    /**
     * Handles "text_b", applying each new String through setText_b.
     */
    public static class Text_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_bAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_b(value);
        }
    }

    /**
     * Handles "text_e"; the String value goes straight to setText_e.
     */
    public static class Text_eAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_eAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_e(value);
        }
    }

    /**
     * Handles "text_d"; the String value goes straight to setText_d.
     */
    public static class Text_dAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_dAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_d(value);
        }
    }

    /**
     * Handles "text_g", calling setText_g whenever the bound property changes.
     */
    public static class Text_gAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_gAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_g(value);
        }
    }

    /**
     * Handles "text_f", calling setText_f whenever the bound property changes.
     */
    public static class Text_fAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_fAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_f(value);
        }
    }

    /**
     * Handles "text_i", forwarding the String to setText_i.
     */
    public static class Text_iAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_iAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_i(value);
        }
    }

    /**
     * Handles "text_h", forwarding the String to setText_h.
     */
    public static class Text_hAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_hAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_h(value);
        }
    }

    /**
     * Handles "icon_m", a String property like icon_a and icon_b, through setIcon_m.
     */
    public static class Icon_mAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Icon_mAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setIcon_m(value);
        }
    }

    /**
     * Handles "url_b", passing the String to setUrl_b; it is bound separately from the jump_url
     * properties.
     */
    public static class Url_bAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Url_bAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setUrl_b(value);
        }
    }

    /**
     * Handles "url_c", passing the String to setUrl_c.
     */
    public static class Url_cAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Url_cAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setUrl_c(value);
        }
    }

    /**
     * Handles "text_a", the first lettered text property, through setText_a.
     */
    public static class Text_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Text_aAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setText_a(value);
        }
    }

    /**
     * Handles "url_a", passing the String to setUrl_a.
     */
    public static class Url_aAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public Url_aAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setUrl_a(value);
        }
    }

    /**
     * Handles "pm", the last property registered, forwarding its String value to setPm.
     */
    public static class PmAttribute implements OneWayPropertyViewAttribute<BaseListItemView, String> {
        public PmAttribute() {
        }

        @Override
        public void updateView(BaseListItemView view, String value) {
            view.setPm(value);
        }
    }

}
