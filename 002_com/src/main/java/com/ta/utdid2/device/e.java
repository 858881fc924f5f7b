/*
 * a passes input through com.ta.utdid2.a.a.a.b. b also runs that result through
 * com.ta.utdid2.a.a.b.a with flag 0 and builds a String from the returned bytes.
 */
package com.ta.utdid2.device;

import com.ta.utdid2.a.a.g;

public class e {
    public e() {
    }

    public String a(String input) {
        return com.ta.utdid2.a.a.a.b(input);
    }

    public String b(String input) {
        String decoded = com.ta.utdid2.a.a.a.b(input);
        if (!g.a(decoded)) {
            try {
                decoded = new String(com.ta.utdid2.a.a.b.a(decoded, 0));
            }
            catch(IllegalArgumentException ignored) {
                // Returns null instead of throwing when b.a rejects its input.
                decoded = null;
            }
        }
        else {
            decoded = null;
        }

        return decoded;
    }
}
