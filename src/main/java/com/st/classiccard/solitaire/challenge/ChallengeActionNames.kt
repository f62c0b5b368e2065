/*
 * Defines the broadcast action as the canonical class name of ChallengeManager.
 */
package com.st.classiccard.solitaire.challenge

val actionName = ChallengeManager::class.java.canonicalName
