// Stand-in for jdeferred's DeferredObject: a pending promise holder.
package org.jdeferred.impl;
public class DeferredObject extends AbstractPromise { public DeferredObject() {} }
