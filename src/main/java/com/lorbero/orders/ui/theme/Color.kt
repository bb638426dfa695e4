/*
 * Defines top-level, immutable Compose Color constants in two sets with matching names, so that
 * each Light-prefixed value has a Dark-prefixed counterpart for the same role. Every value is a
 * 32-bit ARGB literal whose leading FF byte makes it fully opaque. Nothing in this file chooses
 * between the sets.
 */
package com.lorbero.orders.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * These unprefixed values repeat LightPrimary, LightSecondary and LightTertiary exactly, so
 * changing one copy without the other makes them drift apart.
 */
val Primary = Color(0xFF6366F1)
val PrimaryVariant = Color(0xFF4F46E5)
val Secondary = Color(0xFF8B5CF6)
val SecondaryVariant = Color(0xFF7C3AED)
val Tertiary = Color(0xFFA855F7)

/**
 * Each role X comes with OnX for content drawn over it, plus an XContainer and OnXContainer pair,
 * so edit a colour together with its partner.
 */
val LightPrimary = Color(0xFF6366F1)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightPrimaryContainer = Color(0xFFE0E7FF)
val LightOnPrimaryContainer = Color(0xFF1E1B4B)
val LightSecondary = Color(0xFF8B5CF6)
val LightOnSecondary = Color(0xFFFFFFFF)
val LightSecondaryContainer = Color(0xFFF3E8FF)
val LightOnSecondaryContainer = Color(0xFF581C87)
val LightTertiary = Color(0xFFA855F7)
val LightOnTertiary = Color(0xFFFFFFFF)
val LightTertiaryContainer = Color(0xFFFAF5FF)
val LightOnTertiaryContainer = Color(0xFF6B21A8)
val LightError = Color(0xFFEF4444)
val LightOnError = Color(0xFFFFFFFF)
val LightErrorContainer = Color(0xFFFEF2F2)
val LightOnErrorContainer = Color(0xFF991B1B)
val LightBackground = Color(0xFFFAFAFA)
val LightOnBackground = Color(0xFF1F2937)
val LightSurface = Color(0xFFFFFFFF)
val LightOnSurface = Color(0xFF1F2937)
val LightSurfaceVariant = Color(0xFFF3F4F6)
val LightOnSurfaceVariant = Color(0xFF6B7280)
val LightOutline = Color(0xFFD1D5DB)
val LightOutlineVariant = Color(0xFFE5E7EB)

/**
 * Dark values reuse light ones with the roles swapped: DarkOnPrimaryContainer equals
 * LightPrimaryContainer (0xFFE0E7FF) and DarkOnPrimary equals LightOnPrimaryContainer
 * (0xFF1E1B4B), so a changed light value does not carry over unless the dark one is changed too.
 */
val DarkPrimary = Color(0xFF818CF8)
val DarkOnPrimary = Color(0xFF1E1B4B)
val DarkPrimaryContainer = Color(0xFF3730A3)
val DarkOnPrimaryContainer = Color(0xFFE0E7FF)
val DarkSecondary = Color(0xFFA78BFA)
val DarkOnSecondary = Color(0xFF581C87)
val DarkSecondaryContainer = Color(0xFF7C2D92)
val DarkOnSecondaryContainer = Color(0xFFF3E8FF)
val DarkTertiary = Color(0xFFC084FC)
val DarkOnTertiary = Color(0xFF6B21A8)
val DarkTertiaryContainer = Color(0xFF86198F)
val DarkOnTertiaryContainer = Color(0xFFFAF5FF)
val DarkError = Color(0xFFF87171)
val DarkOnError = Color(0xFF991B1B)
val DarkErrorContainer = Color(0xFFDC2626)
val DarkOnErrorContainer = Color(0xFFFEF2F2)
val DarkBackground = Color(0xFF111827)
val DarkOnBackground = Color(0xFFF9FAFB)
val DarkSurface = Color(0xFF1F2937)
val DarkOnSurface = Color(0xFFF9FAFB)
val DarkSurfaceVariant = Color(0xFF374151)
val DarkOnSurfaceVariant = Color(0xFF9CA3AF)
val DarkOutline = Color(0xFF4B5563)
val DarkOutlineVariant = Color(0xFF6B7280)

/**
 * The same swap holds here: DarkOnSuccess equals LightOnSuccessContainer, and
 * DarkOnSuccessContainer equals LightSuccessContainer.
 */
val LightSuccess = Color(0xFF10B981)
val LightOnSuccess = Color(0xFFFFFFFF)
val LightSuccessContainer = Color(0xFFECFDF5)
val LightOnSuccessContainer = Color(0xFF064E3B)
val DarkSuccess = Color(0xFF34D399)
val DarkOnSuccess = Color(0xFF064E3B)
val DarkSuccessContainer = Color(0xFF059669)
val DarkOnSuccessContainer = Color(0xFFECFDF5)

/**
 * Warning follows the pattern: DarkOnWarningContainer equals LightWarningContainer (0xFFFEF3C7).
 */
val LightWarning = Color(0xFFF59E0B)
val LightOnWarning = Color(0xFFFFFFFF)
val LightWarningContainer = Color(0xFFFEF3C7)
val LightOnWarningContainer = Color(0xFF92400E)
val DarkWarning = Color(0xFFFBBF24)
val DarkOnWarning = Color(0xFF92400E)
val DarkWarningContainer = Color(0xFFD97706)
val DarkOnWarningContainer = Color(0xFFFEF3C7)

val LightTextPrimary = Color(0xFF111827)
val LightTextSecondary = Color(0xFF4B5563)
val LightTextTertiary = Color(0xFF6B7280)
val LightTextDisabled = Color(0xFF9CA3AF)

/**
 * The dark text shades reuse light ones in reverse: DarkTextTertiary equals LightTextDisabled, and
 * DarkTextDisabled equals LightTextTertiary.
 */
val DarkTextPrimary = Color(0xFFF9FAFB)
val DarkTextSecondary = Color(0xFFD1D5DB)
val DarkTextTertiary = Color(0xFF9CA3AF)
val DarkTextDisabled = Color(0xFF6B7280)
