package org.pritedex.core.model

/**
 * Outside services the user can sign in to; passed by name in the "auth_service" extra.
 */
enum class AuthService {
    AnimeSkip
}
