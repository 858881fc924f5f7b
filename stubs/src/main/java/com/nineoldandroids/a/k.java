package com.nineoldandroids.a;

public class k {
}
