package app.model;

/**
 * A user's own sentence as stored in the cloud, one document per sentenceStandardID. Firestore
 * maps the public fields by name and needs the no-argument constructor.
 */
public class FirestoreSentence {
    /**
     * Firestore maps these public field names to document fields, so renaming one changes which
     * stored field it reads and writes.
     */
    public String sentenceContent;
    public String sentenceContent_translation;
    public String topic;
    public String sentenceIPA;
    public String extraSentenceCollectionCode;
    public String sentenceStandardID;
    public String wrongOptionSimilarMainContent;
    public String wrongOptionSimilarTrans;

    public FirestoreSentence() {
    }

    /**
     * Copies every field one by one. A field added to the class but not copied here is stored as
     * null.
     */
    public FirestoreSentence(Sentence sentence) {
        this.sentenceContent = sentence.sentenceContent;
        this.sentenceContent_translation = sentence.sentenceContent_translation;
        this.topic = sentence.topic;
        this.sentenceIPA = sentence.sentenceIPA;
        this.extraSentenceCollectionCode = sentence.extraSentenceCollectionCode;
        this.sentenceStandardID = sentence.sentenceStandardID;
        this.wrongOptionSimilarMainContent = sentence.wrongOptionSimilarMainContent;
        this.wrongOptionSimilarTrans = sentence.wrongOptionSimilarTrans;
    }
}
