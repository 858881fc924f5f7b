package org.robobinding.d;

public class x {
}
