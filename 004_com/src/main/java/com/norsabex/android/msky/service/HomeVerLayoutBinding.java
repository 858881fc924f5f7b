package com.norsabex.android.msky.service;

import org.robobinding.b.a;

/**
 * Has no mappings of its own. The $$VB class calls its mapBindingAttributes after registering
 * "add".
 */
public class HomeVerLayoutBinding extends a<HomeVerLayout> {

}
