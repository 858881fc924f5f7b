package com.lzy.a.a;

public class b_2 {
}
