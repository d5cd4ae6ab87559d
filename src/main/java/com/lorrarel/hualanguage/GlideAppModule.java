/*
 * Empty app module whose annotation makes Glide generate its app-level API.
 */
package com.lorrarel.hualanguage;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideAppModule extends AppGlideModule {
}
