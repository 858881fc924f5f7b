package org.robobinding.c;

public class a_2 {
}
