package org.osmdroid.d.c;

public class f {
}
