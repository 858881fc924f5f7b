package org.robobinding.j;

public class a_2 {
}
