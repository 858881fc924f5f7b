package org.robobinding.d;

public class b_2 {
}
