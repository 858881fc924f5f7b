package com.nineoldandroids.a;

public class j {
}
