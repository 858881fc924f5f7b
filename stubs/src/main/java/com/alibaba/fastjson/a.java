// Stand-in for fastjson's JSON under the short name that some callers use (com.alibaba.fastjson.a, not in
// the served fastjson 1.2.83): it is the served JSON, whose static methods (parse, toJSONString, ...) it has.
package com.alibaba.fastjson;

public abstract class a extends JSON {
}
