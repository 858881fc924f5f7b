package org.robobinding.e;

public class a {
}
