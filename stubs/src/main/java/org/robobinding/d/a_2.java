package org.robobinding.d;

public class a_2 {
}
