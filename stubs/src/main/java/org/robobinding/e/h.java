package org.robobinding.e;

public class h {
}
