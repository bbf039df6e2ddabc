/*
 * Kinds of FilteredTournament entry, where TOURNAMENT is the default and LABEL is the alternative.
 */
package com.dorbeno.app.common.entity.teamdetails

enum class Type {
    TOURNAMENT,
    LABEL,
}
