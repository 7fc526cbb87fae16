// Stand-in for the obfuscated HTTP client's com.d.a.k (Callback), as okhttp 2.7.5's Callback.
package com.d.a;

import java.io.IOException;

public interface k {

    void a(al request, IOException e);

    void a(ap response) throws IOException;
}
