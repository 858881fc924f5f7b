package org.robobinding.j;

public class h_2 {
}
