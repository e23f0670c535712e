/*
 * Enumerates the two stream protocols a value can take, MPEG and HLS.
 */
package org.pritedex.core.model

enum class StreamProtocol {
    MPEG, HLS
}
