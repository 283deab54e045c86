/*
 * Chooses which sentence plays next or previously: across the whole list, a saved group, a target
 * tag, a review set or a question-kind tag. It also produces the playlist's display label. Most
 * next-id methods read the saved category from PlayPanelController. They either step past lastId
 * in order or pick a random position when shuffling, returning -1 at the end of a non-repeating
 * list. The playing position is a string preference written by updatePlayingPosition and read by
 * getPlayingPosition, which getPositionToScrollTo turns back into a list index.
 */
package app.util;

import android.content.Context;

import app.model.Sentence;

import java.util.ArrayList;
import java.util.List;

public class PlaylistNavigator {
    /**
     * Steps back one; values below 0 wrap to the last index, e.g. lastId 0 gives size-1. Shuffle
     * picks a random index from 0 to size-1. lastId is unboxed, so null throws when not shuffling.
     */
    public static int getLastIDAllSentence(boolean shuffleListData, Integer lastId) {
        Integer nextId;
        if (shuffleListData) {
            int maxAll = SentenceHelper.getAllPlayListDataSize();
            nextId = IndexRotator.randInt(0, maxAll - 1);
        } else {
            nextId = lastId - 1;
            if (nextId < 0) {
                nextId = SentenceHelper.getAllPlayListDataSize() - 1;
            }
        }
        return nextId;
    }

    /**
     * Returns the saved playing position string written by updatePlayingPosition.
     */
    private static String getIdStartByClickFAB(Context context, boolean shuffleListData) {
        return getPlayingPosition(context, null);
    }

    /**
     * Matches the saved position against each index's decimal string; saved "7" in a 10-item list
     * gives 7. A position beyond the list, a non-numeric value or a null list all give 0.
     */
    public static int getPositionToScrollTo(Context context, List<Sentence> sentenceList) {
        if (sentenceList == null) return 0;
        String startLessionID = getIdStartByClickFAB(context, false);
        int position = 0;
        for (int i = 0; i < sentenceList.size(); i++) {
            if (String.valueOf(i).equals(startLessionID)) {
                position =  i;
                break;
            }
        }
        return position;
    }

    public static boolean isShuffleListData(final Context context) {
        int authenSeriesCode = AppConfig.defineSeriesCode(context);

        // shuffling only applies to series 3
        if (authenSeriesCode != 3) return false;

        boolean shuffleListData = AppSettings.isShuffleData(context);
        return shuffleListData;
    }

    /**
     * Label for the playlist mode stored in the preference, defaulting to mode 1, "#all". Mode 3
     * shows the brief group names without a "#", and modes 5 and 6 share the saved-category label.
     * Any other mode yields an empty string.
     */
    public static String getPlayListText(Context context) {
        int playListID = PreferenceHelper.getInt(context, "pref key play bookmarked", 1);
        switch (playListID) {
            case 1:
                return "#all";
            case 2:
                return "#bookmarked";
            case 3:
                String tags = PlayPanelController.getSavedPlayListCategory(context);
                tags = GroupNames.getBriefGroupsToDisplayInController(tags);
                return tags;
            case 4:
                String topicTag = PlayPanelController.getSavedPlayListTagName(context, null);
                return "#" + topicTag;
            case 5:
            case 6:
                String tagName = PlayPanelController.getSavedPlayListCategory(context);
                return "#" + tagName;
            case 7:
                return "#review";
        }

        return "";
    }

    public static int getLastIDSpecificGroup(Context context, boolean shuffleListData, boolean isRepeatingList, int clickedSentenceID) {
        return 0;
    }

    public static int getNextIDSpecificGroup(Context context, boolean shuffleListData, boolean isRepeatingList, int lastId) {
        ArrayList<Integer> groupSentenceID = GroupNames.getGroupSentenceID(context, PlayPanelController.getSavedPlayListCategory(context));

        int positionResult = 0;

        // With ids [4, 9, 15], lastId 9 gives 15, and lastId 15 gives 4 when repeating or -1
        // otherwise. A lastId not in the list leaves position 0 and gives 4.
        if (!groupSentenceID.isEmpty()) {
            if (!shuffleListData) {
                boolean isLast = false;
                for (int i = 0; i < groupSentenceID.size(); i++) {
                    // get(i) returns an Integer that is unboxed against the int lastId, so this
                    // compares values, not references.
                    if (groupSentenceID.get(i) == lastId) {
                        boolean isLastItemForList = i >= groupSentenceID.size() - 1;

                        if (!isLastItemForList) {
                            positionResult = i + 1;
                            isLast = false;
                        } else {
                            positionResult = 0;
                            if (!isRepeatingList) {
                                isLast = true;
                            }
                        }
                        break;
                    }
                }

                if (isLast) {
                    return -1;
                }
            } else {
                positionResult = IndexRotator.randInt(0, groupSentenceID.size() - 1);
            }

            int idResult =  groupSentenceID.get(positionResult);
            return idResult;
        }

        // An empty group falls back to advancing the raw id by one, so 7 gives 8.
        return lastId + 1;
    }

    /**
     * Steps through the listened sentences of the saved category by tempSentenceIDForUse. At the
     * last item it returns 0 when repeating and -1 otherwise, not the first item's id. An
     * unmatched lastId gives the first item's id, and an empty list gives 0.
     */
    public static int getNextSentenceIDInGroupDefinedByATargetTag(Context context, boolean shuffleListData, boolean isRepeatingList, int lastId) {
        List<Sentence> currentSentence = SentenceHelper.getListenedSentenceInForeground(context, PlayPanelController.getSavedPlayListCategory(context), null);

        int sentenceID = 0;
        int sentenceIndexResult = 0;
        if (!shuffleListData) {
            for (int i = 0; i < currentSentence.size(); i++) {
                if (lastId == currentSentence.get(i).tempSentenceIDForUse) {
                    if (i < currentSentence.size() - 1) {
                        sentenceIndexResult = i + 1;
                    } else {
                        if (isRepeatingList) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                    break;
                }
            }
        } else {
            sentenceIndexResult = IndexRotator.randInt(0, currentSentence.size() - 1);
        }

        sentenceID = !currentSentence.isEmpty() ? currentSentence.get(sentenceIndexResult).tempSentenceIDForUse : 0;
        return sentenceID;
    }

    /**
     * Same stepping as the target-tag variant, over sentences from the listened-or-practised query
     * with {1, 1} and no category.
     */
    public static int getNextSentenceIDInGroupDefinedByAReview(Context context, boolean shuffleListData, boolean isRepeatingList, int lastId) {
        String tags = PlayPanelController.getSavedPlayListCategory(context);
        List<Sentence> currentSentence = SentenceHelper.getListenedOrPractisedSentenceInForeground(context, null,
                new int[] {1, 1});

        int sentenceID = 0;
        int sentenceIndexResult = 0;
        if (!shuffleListData) {
            for (int i = 0; i < currentSentence.size(); i++) {
                if (lastId == currentSentence.get(i).tempSentenceIDForUse) {
                    if (i < currentSentence.size() - 1) {
                        sentenceIndexResult = i + 1;
                    } else {
                        if (isRepeatingList) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                    break;
                }
            }
        } else {
            sentenceIndexResult = IndexRotator.randInt(0, currentSentence.size() - 1);
        }

        sentenceID = !currentSentence.isEmpty() ? currentSentence.get(sentenceIndexResult).tempSentenceIDForUse : 0;
        return sentenceID;
    }

    /**
     * Same stepping again, over sentences filtered by the saved category passed as tags.
     */
    public static int getNextSentenceIDInGroupDefinedByAQuestionKindTag(Context context, boolean shuffleListData, boolean isRepeatingList, int lastId) {
        String tags = PlayPanelController.getSavedPlayListCategory(context);
        List<Sentence> currentSentence = SentenceHelper.getSentences(context, null, tags, null, null);

        int sentenceID = 0;
        int sentenceIndexResult = 0;
        if (!shuffleListData) {
            for (int i = 0; i < currentSentence.size(); i++) {
                if (lastId == currentSentence.get(i).tempSentenceIDForUse) {
                    if (i < currentSentence.size() - 1) {
                        sentenceIndexResult = i + 1;
                    } else {
                        if (isRepeatingList) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                    break;
                }
            }
        } else {
            sentenceIndexResult = IndexRotator.randInt(0, currentSentence.size() - 1);
        }

        sentenceID = !currentSentence.isEmpty() ? currentSentence.get(sentenceIndexResult).tempSentenceIDForUse : 0;
        return sentenceID;
    }

    /**
     * Ids here are plain positions 0 to size-1 in the full playlist. With size 5, lastId 4 reaches
     * 5, which returns -1 without repeat or wraps to 0 with it. A null lastId throws when not
     * shuffling.
     */
    public static int getNextIDAllSentence(boolean shuffleListData, boolean isRepeatingList, Integer lastId) {
        Integer nextId;
        if (shuffleListData) {
            int maxAll = SentenceHelper.getAllPlayListDataSize() - 1;
            // Any exception from the random pick is printed, and position 0 is used instead.
            try {
                nextId = IndexRotator.randInt(0, maxAll);
            } catch (Exception e) {
                nextId = 0;
                e.printStackTrace();
            }
        } else {
            nextId = lastId + 1;
            if (nextId >= SentenceHelper.getAllPlayListDataSize()) {
                if (!isRepeatingList) {
                    return -1;
                } else {
                    nextId = 0;
                }
            }
        }
        return nextId;
    }

    /**
     * Stored under the same preference key that getPlayingPosition reads, which yields "0" before
     * anything is saved.
     */
    public static void updatePlayingPosition(Context context, String lessonID) {
        PreferenceHelper.setString(context, "pref key last lesson id", lessonID);
    }

    public static String getPlayingPosition(Context context,
            ArrayList<Sentence> fileDataAsArray) {
        return PreferenceHelper.getString(context, "pref key last lesson id", "0");
    }
}
