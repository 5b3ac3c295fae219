package app.logging

import android.content.Context
import network.HttpClient

/** Keeps the images of ads in memory and in files, fetched with [httpClient]. */
class ImageCacheManager(val context: Context, val httpClient: HttpClient) : ImageCache
