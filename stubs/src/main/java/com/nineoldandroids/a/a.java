package com.nineoldandroids.a;

public class a {
}
