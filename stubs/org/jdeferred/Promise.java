// Stand-in for jdeferred's Promise: only its State.
package org.jdeferred;
public interface Promise { enum State { PENDING, REJECTED, RESOLVED } }
