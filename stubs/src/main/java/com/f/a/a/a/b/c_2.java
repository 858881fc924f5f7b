// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: names disk-cache files by the MD5 of the image address (Md5FileNameGenerator).
package com.f.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
