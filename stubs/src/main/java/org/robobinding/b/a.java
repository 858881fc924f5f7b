package org.robobinding.b;

public class a {
}
