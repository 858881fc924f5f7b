package com.ta.utdid2.a.a;

public class g {
}
