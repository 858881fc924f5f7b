package org.robobinding.i.c;

public class l_2 {
}
