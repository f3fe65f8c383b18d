package app.ads2;

import java.util.PriorityQueue;

/**
 * ShingleHasher: Produces shingle hashes
 *
 * Each k-word shingle of a document is hashed with a rolling polynomial hash,
 * and only the top entries are kept in a bounded heap.
 */
public final class ShingleHasher {
   /**
    * Every hash stays in [0, M). Each product below multiplies two values under M or by P, so it
    * stays well below Long.MAX_VALUE.
    */
   private static final long M = 1073807359L;
   private static final long P = 16785407L;
   private static final long ADJUST = 2147483647L;

   private static long power(long base, int exp) {
      // Computes base^exp % M by repeated squaring
      if (exp == 0) return 1;
      if (exp == 1) return base;
      if (exp % 2 == 0) return power(base * base % M, exp / 2) % M;
      return base * (power(base * base % M, exp / 2) % M) % M;
   }

   /**
    * Joins k words with single spaces and no trailing space, so words a, b, c give "a b c".
    * Returns "" and logs if fewer than start + k words exist.
    */
   private static String shingle(String[] words, int start, int k) {
      if (words.length < start + k) {
         AdLog.error("Unable to construct shingle");
         return "";
      }
      StringBuilder sb = new StringBuilder();
      for (int i = start; i < start + k - 1; i++) {
         sb.append(words[i]);
         sb.append(' ');
      }
      sb.append(words[start + k - 1]);
      return sb.toString();
   }

   /**
    * Adds the entry to the heap unless the heap is full and its head ranks higher,
    * then drops the head if the heap grew past its size.
    */
   private static void offer(
      int maxHeapSize, long hash, String shingle, int version, PriorityQueue<CacheKey> heap) {
      CacheKey key = new CacheKey(hash, shingle, version);

      if (heap.size() == maxHeapSize
         && (heap.peek().version > key.version || heap.peek().timestamp > key.timestamp))
         return;

      // A key equal to one already in the heap is not added twice.
      if (heap.contains(key))
         return;

      heap.add(key);

      if (heap.size() > maxHeapSize)
         heap.poll();
   }

   /**
    * Offers the hash of every k-word shingle of the words to the heap.
    */
   public static void computeTopShingles(
      String[] words, int maxHeapSize, int k, PriorityQueue<CacheKey> heap) {
      // With fewer than k words, the whole document becomes the single shingle.
      if (words.length < k) {
         long h = hashShingle(words, 0, words.length);
         offer(maxHeapSize, h, shingle(words, 0, words.length), words.length, heap);
         return;
      }

      long h = hashShingle(words, 0, k);
      offer(maxHeapSize, h, shingle(words, 0, k), k, heap);

      // p is the weight of the word leaving the window, P^(k-1) mod M.
      long p = power(P, k - 1);
      // Window starts run from 1 to length - k. For example, 5 words with k = 3 give starts 1 and
      // 2 here, after start 0 above.
      for (int i = 1; i < words.length - k + 1; i++) {
         // Each word term is shifted by ADJUST and reduced mod M, the same way as in hashShingle.
         // Both places must change together.
         long prev = (StringHasher.hash(words[i - 1]) + ADJUST) % M;
         long next = (StringHasher.hash(words[i + k - 1]) + ADJUST) % M;

         // compute next shingle hash in O(1)
         long t1 = h + M - prev * p % M;
         h = ((t1 % M) * P % M + next) % M;

         offer(maxHeapSize, h, shingle(words, i, k), words.length, heap);
      }
   }

   private static long hashShingle(String[] words, int start, int k) {
      long h = (StringHasher.hash(words[0]) + ADJUST) % M;
      for (int i = 1; i < k; i++) {
         h = ((h * P) % M + (StringHasher.hash(words[i]) + ADJUST) % M) % M;
      }
      return h;
   }
}
